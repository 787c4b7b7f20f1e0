/*
 * Saves a 7500-byte buffer, mm, as record 1 of one record store. OPENRMS replaces mm with the
 * stored record when it can be read and otherwise leaves mm as it was. SAVERMS rewrites the whole
 * store from mm, so callers fill mm before saving.
 */
package Brivolin;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class RMS {

      public RecordStore rs= null;
      /**
       * After a successful read, this buffer's length is the stored record's length, and SAVERMS
       * writes that full length back.
       */
      public byte [] mm=new byte[7500];


      public void OPENRMS(){


     //--- прочитать из хранилища Coхранилку

       try{rs=RecordStore.openRecordStore("+++++SM+++++",true);
         } catch(RecordStoreException ex){rs=null;}

        if(rs != null){
          try{mm=rs.getRecord(1);
            return;
          }catch( RecordStoreException ex) {}
             }
        // Only reached when reading failed; after a successful read the return above leaves rs
        // open.
        if(rs!=null){try{rs.closeRecordStore();
       rs = null;}catch(RecordStoreException ex){}}

      }

      public void SAVERMS(){

     //--- записать в хранилище Coхранилку

    try{RecordStore.deleteRecordStore("+++++SM+++++");
  } catch(RecordStoreException ex){}

       try{rs=RecordStore.openRecordStore("+++++SM+++++",true);
         } catch(RecordStoreException ex){rs=null;}

         if(rs != null) {
            try{rs.setRecord(1,mm,0,mm.length);
            } catch( InvalidRecordIDException ridex) {
              try{rs.addRecord(mm,0,mm.length);
              } catch(RecordStoreException ex){rs=null;}
            } catch(RecordStoreException ex){rs=null;}
         }


         if(rs!=null){try{rs.closeRecordStore();
       rs = null;}catch(RecordStoreException ex){}}

      }
}
